package com.dranomex.weblogger.protocol.cigiemme.protocolcontroller;

import com.dranomex.weblogger.protocol.cigiemme.schema.xmod.CigiemmeVariable;
import com.dranomex.weblogger.schema.xmod.Variable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CigiemmeSocketRequestor
{
    private static final Logger logger = LoggerFactory.getLogger(CigiemmeSocketRequestor.class);
    private int SOCKET_WAIT_TIMEOUT = 5000;

    public static String loginMessage = "<NET_LOGIN><USR=\"netuser\"><PWD=\"PASSWORD_PLACEHOLDER\"><BUF=8000><END_NET_LOGIN>";
    public static String connOptMessage = "<OPTION_CONNECTION><TOTAL_CONTROL=true><END_OPTION_CONNECTION>";
    public static String statusMessage = "<GET_STATUS><END_GET_STATUS>";
    public static String generalDataMessage = "<READ_ARC=GEN_DATA><END_READ_ARC>";
    public static String currentLavMessage = "<READ_ARC=CURRENT_LAV><END_READ_ARC>";
    public static String pluMessage = "<READ_ARC=PLU><END_READ_ARC>";
    public static String ctrlMessage = "<READ_ARC=CTRL><END_READ_ARC>";


    private String serverAddress;
    private int serverPort;
    private Socket socket;
    private BufferedReader reader;
    private boolean stopped = false;
    private Map<String, List<CigiemmeMessage>> messagesMap;


    public CigiemmeSocketRequestor(String serverAddress, int serverPort, Map<String, List<CigiemmeMessage>> messagesMap)
    {
        super();
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.messagesMap = messagesMap;
    }

    public boolean connect() throws IOException
    {
        if(socket == null || socket.isClosed() || !socket.isConnected())
        {
            logger.error("Opening socket to " + serverAddress + ":" + serverPort);
            socket = new Socket(serverAddress, serverPort);
            socket.setSoTimeout(SOCKET_WAIT_TIMEOUT);

            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            logger.error("Socket opened");
            //Esegue il login al server
            CigiemmeMessage loginRsp = sendRawRequest(loginMessage);
            if(loginRsp != null && !loginRsp.isRequest() && loginRsp.isOkResponse())
            {
                //Invia le opzioni alla macchina e verifica la risposta alla richiesta
                CigiemmeMessage optRsp = sendRawRequest(connOptMessage);
                if(optRsp != null && !optRsp.isRequest() && optRsp.isOkResponse())
                {
                    return true;
                }
            }
            //Login o opzioni rifiutati: chiude il socket, cosi' il tentativo seguente rifa' il login
            disconnect();
            throw new SocketException("Login rifiutato dal dispositivo");
        }
        return false;
    }

    public CigiemmeMessage sendRequest(CigiemmeMessage msg, boolean toBeContinued) throws IOException
    {
        if(socket != null && !socket.isClosed() && socket.isConnected())
        {
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                //Thread interrotto: non invia e lascia l'interruzione a chi lo ferma
                Thread.currentThread().interrupt();
                return null;
            }
            String raw = CigiemmeMessage.getRawText(msg, toBeContinued);
            logger.error("Writing message to socket:" + raw);
            IOUtils.write(raw + '\u0000', socket.getOutputStream());
            socket.getOutputStream().flush();
            logger.error("Message sent to socket");

            //Parsing della risposta da socket
            StringBuilder messageBuffer = new StringBuilder();
            String response = null;

            try
            {
                while(!stopped)
                {
                    int character = reader.read();

                    if(character == -1)
                    {
                        throw new SocketException("Connection closed by server");
                    }

                    if(character == 0)
                    {
                        response = messageBuffer.toString();
                        logger.error("New message readed: " + response);
                        return CigiemmeMessage.parse(response);
                    }
                    else
                    {
                        messageBuffer.append((char) character);
                    }
                }
            }
            catch(Exception e)
            {
                logger.error(e.getMessage());
                if(e instanceof IOException)
                {
                    throw e;
                }
            }
        }
        return null;
    }

    public CigiemmeMessage sendRawRequest(String msg) throws IOException
    {
        if(socket != null && !socket.isClosed() && socket.isConnected())
        {
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                //Thread interrotto: non invia e lascia l'interruzione a chi lo ferma
                Thread.currentThread().interrupt();
                return null;
            }
            //Il messaggio di login contiene le credenziali e non va scritto nel log
            logger.error("Writing message to socket:" + (loginMessage.equals(msg) ? "[login message]" : msg));
            IOUtils.write(msg + '\u0000', socket.getOutputStream());
            socket.getOutputStream().flush();
            logger.error("Message sent to socket");

            //Parsing della risposta da socket
            StringBuilder messageBuffer = new StringBuilder();
            String response = null;

            try
            {
                while(!stopped)
                {
                    int character = reader.read();

                    if(character == -1)
                    {
                        throw new SocketException("Connection closed by server");
                    }

                    if(character == 0)
                    {
                        response = messageBuffer.toString();
                        logger.error("New message readed: " + response);
                        return CigiemmeMessage.parse(response);
                    }
                    else
                    {
                        messageBuffer.append((char) character);
                    }
                }
            }
            catch(Exception e)
            {
                logger.error(e.getMessage());
                if(e instanceof IOException)
                {
                    throw e;
                }
            }
        }
        return null;
    }

    public Boolean sendRawRequestNoWaitResponse(String msg) throws IOException
    {   Boolean sended= false;

        if(socket != null && !socket.isClosed() && socket.isConnected())
        {
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                //Thread interrotto: non invia e lascia l'interruzione a chi lo ferma
                Thread.currentThread().interrupt();
                return sended;
            }
            logger.error("Writing message to socket:" + msg);
            IOUtils.write(msg + '\u0000', socket.getOutputStream());
            socket.getOutputStream().flush();
            logger.error("Message sent to socket");
            sended= true;

        }
        return sended;
    }

    private CigiemmeMessage replacePlaceHolderWithVariables(CigiemmeMessage msg, List<Variable> variables)
    {
        try
        {
            List<CigiemmeVariable> tempList = new ArrayList<CigiemmeVariable>();
            for(Variable var : variables)
            {
                CigiemmeVariable v = (CigiemmeVariable) var;
                //Verifica se la variabile appartiene al comando corrente
                if(v.getCommand().equals(msg.getCommand()))
                {
                    //Verifica se la variabile va inserita nel command o meno dipendendo dai parametri
                    if((msg.getCommandParams() == null || msg.getCommandParams().isEmpty()) ||
                            (msg.getCommandParams() != null && !msg.getCommandParams().isEmpty() && (v.getCommandParam() != null && msg.getCommandParams().contains(v.getCommandParam()))))
                    {
                        tempList.add(v);
                    }
                }
            }
            for(CigiemmeVariable cv : tempList)
            {
                msg.getEntries().put(cv.getParameter(), new ArrayList<String>());
            }
        }
        catch(Exception e)
        {
            logger.error(e.getMessage());
        }
        return msg;
    }

    /**
     * Un collegamento perso (connessione chiusa dalla macchina o risposta scaduta) chiude il socket
     * e arriva al chiamante, che si riconnette con connect.
     */
    public void sendAllMessages(List<Variable> variables) throws IOException
    {
        CigiemmeMessage response = null;
        CigiemmeMessage status = CigiemmeMessage.parse(statusMessage);

        try
        {
            //Inoltro richiesta di polling
            response = sendRequest(status, false);
            //Parsing della risposta fornita dal server
            if(response != null && !response.isRequest() && response.isOkResponse())
            {
                if(!messagesMap.containsKey(response.getCommand()))
                {
                    messagesMap.put(response.getCommand(), new ArrayList<CigiemmeMessage>());
                }
                messagesMap.get(response.getCommand()).add(response);
                /*
                 * to be continued case
                 * in questo caso dopo la stampa il server mi informa che il comando precedent va completato,
                 * quindi devo fare un'altra richiesta, fino a che non terminano i pezzi
                 */
                while(response.isToBeContinued())
                {
                    response = sendRequest(status, true);
                    if(response != null && !response.isRequest())
                    {
                        if(response.isOkResponse())
                        {
                            messagesMap.get(response.getCommand()).add(response);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            //Errore inviando il comando...
            logger.error(e.getMessage());
            if(e instanceof IOException)
            {
                disconnect();
                throw e;
            }
        }
        CigiemmeMessage generalData = CigiemmeMessage.parse(generalDataMessage);
        generalData = replacePlaceHolderWithVariables(generalData, variables);

        try
        {
            //Inoltro richiesta di polling
            response = sendRequest(generalData, false);
            //Parsing della risposta fornita dal server
            if(response != null && !response.isRequest() && response.isOkResponse())
            {
                if(!messagesMap.containsKey(response.getCommand()))
                {
                    messagesMap.put(response.getCommand(), new ArrayList<CigiemmeMessage>());
                }
                messagesMap.get(response.getCommand()).add(response);
                /*
                 * to be continued case
                 * in questo caso dopo la stampa il server mi informa che il comando precedent va completato,
                 * quindi devo fare un'altra richiesta, fino a che non terminano i pezzi
                 */
                while(response.isToBeContinued())
                {
                    response = sendRequest(generalData, true);
                    if(response != null && !response.isRequest())
                    {
                        if(response.isOkResponse())
                        {
                            messagesMap.get(response.getCommand()).add(response);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            //Errore inviando il comando...
            logger.error(e.getMessage());
            if(e instanceof IOException)
            {
                disconnect();
                throw e;
            }
        }

        CigiemmeMessage currentLav = CigiemmeMessage.parse(currentLavMessage);
        currentLav = replacePlaceHolderWithVariables(currentLav, variables);
        //Risposte di questo giro a CURRENT_LAV: PLU e lotto si leggono solo da queste
        List<CigiemmeMessage> list = null;

        try
        {
            //Inoltro richiesta di polling
            response = sendRequest(currentLav, false);
            //Parsing della risposta fornita dal server
            if(response != null && !response.isRequest() && response.isOkResponse())
            {
                if(!messagesMap.containsKey(response.getCommand()))
                {
                    messagesMap.put(response.getCommand(), new ArrayList<CigiemmeMessage>());
                }
                messagesMap.get(response.getCommand()).add(response);
                list = new ArrayList<CigiemmeMessage>();
                list.add(response);
                /*
                 * to be continued case
                 * in questo caso dopo la stampa il server mi informa che il comando precedent va completato,
                 * quindi devo fare un'altra richiesta, fino a che non terminano i pezzi
                 */
                while(response.isToBeContinued())
                {
                    response = sendRequest(currentLav, true);
                    if(response != null && !response.isRequest())
                    {
                        if(response.isOkResponse())
                        {
                            messagesMap.get(response.getCommand()).add(response);
                            list.add(response);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            //Errore inviando il comando...
            logger.error(e.getMessage());
            if(e instanceof IOException)
            {
                disconnect();
                throw e;
            }
        }
        logger.error("CURRENT LAV OK");

        String l1 = null;
        String l216 = null;

        if(list != null)
        {
            logger.error("list cigiemmeMessage size =" + list.size());
            //leggo tutte le risposte
            for(CigiemmeMessage cigiemmeMessage : list)
            {
                if(cigiemmeMessage != null && cigiemmeMessage.getEntries() != null)
                {
                    logger.error("cigiemmeMessage=" + cigiemmeMessage.toString());
                    logger.error("cigiemmeMessagegetEntries=" + cigiemmeMessage.getEntries());
                    List<String> listL1 = cigiemmeMessage.getEntries().get("L1");
                    if(listL1 != null)
                    {
                        l1 = listL1.get(0);
                    }
                    List<String> listL216 = cigiemmeMessage.getEntries().get("L216");
                    if(listL216 != null)
                    {
                        l216 = listL216.get(0);
                    }
                }
            }
        }

        logger.error("PLU l1=" + l1);
        logger.error("ID lotto ctrl l216=" + l216);
        logger.error("Stopped=" + stopped);


        if(!StringUtils.isBlank(l1))
        {
            CigiemmeMessage plu = CigiemmeMessage.parse(pluMessage);
            plu = replacePlaceHolderWithVariables(plu, variables);

            plu.getCommandParams().add(l1);
            logger.error("PLU MESSAGE=" + CigiemmeMessage.getRawText(plu, stopped));


            try
            {
                //Inoltro richiesta di polling
                response = sendRequest(plu, false);
                //Parsing della risposta fornita dal server
                if(response != null && !response.isRequest() && response.isOkResponse())
                {
                    if(!messagesMap.containsKey(response.getCommand()))
                    {
                        messagesMap.put(response.getCommand(), new ArrayList<CigiemmeMessage>());
                    }
                    messagesMap.get(response.getCommand()).add(response);
                    /*
                     * to be continued case
                     * in questo caso dopo la stampa il server mi informa che il comando precedent va completato,
                     * quindi devo fare un'altra richiesta, fino a che non terminano i pezzi
                     */
                    while(response.isToBeContinued())
                    {
                        response = sendRequest(plu, true);
                        if(response != null && !response.isRequest())
                        {
                            if(response.isOkResponse())
                            {
                                messagesMap.get(response.getCommand()).add(response);
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                //Errore inviando il comando...
                logger.error(e.getMessage());
                if(e instanceof IOException)
                {
                    disconnect();
                    throw e;
                }
            }

        }

        /*ctrl*/

        if(!StringUtils.isBlank(l216))
        {
            CigiemmeMessage ctrl = CigiemmeMessage.parse(ctrlMessage);
            ctrl = replacePlaceHolderWithVariables(ctrl, variables);

            ctrl.getCommandParams().add(l216);
            logger.error("CTRL MESSAGE=" + CigiemmeMessage.getRawText(ctrl, stopped));

            try
            {
                //Inoltro richiesta di polling
                response = sendRequest(ctrl, false);
                //Parsing della risposta fornita dal server
                if(response != null && !response.isRequest() && response.isOkResponse())
                {
                    if(!messagesMap.containsKey(response.getCommand()))
                    {
                        messagesMap.put(response.getCommand(), new ArrayList<CigiemmeMessage>());
                    }
                    messagesMap.get(response.getCommand()).add(response);
                    /*
                     * to be continued case
                     * in questo caso dopo la stampa il server mi informa che il comando precedent va completato,
                     * quindi devo fare un'altra richiesta, fino a che non terminano i pezzi
                     */
                    while(response.isToBeContinued())
                    {
                        response = sendRequest(ctrl, true);
                        if(response != null && !response.isRequest())
                        {
                            if(response.isOkResponse())
                            {
                                messagesMap.get(response.getCommand()).add(response);
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                //Errore inviando il comando...
                logger.error(e.getMessage());
                if(e instanceof IOException)
                {
                    disconnect();
                    throw e;
                }
            }
        }

    }

    public void disconnect()
    {
        try
        {
            if(socket != null)
            {
                logger.error("Closing socket");
                socket.close();
                logger.error("Socket closed");
            }
            if(reader != null)
            {
                logger.error("Closing Requestor BufferedReader");
                reader.close();
                logger.error("Requestor BufferedReader");
            }

        }
        catch(Exception e)
        {
            logger.error("Error closing socket: " + e.getMessage());
        }
    }
}
